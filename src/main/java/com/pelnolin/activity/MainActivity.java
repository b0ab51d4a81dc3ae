package com.pelnolin.activity;

import android.os.Bundle;

import com.pelnolin.info.SceneId;
import com.pelnolin.view.HelpView;
import com.pelnolin.view.LoadView;
import com.pelnolin.view.MainView;
import com.pelnolin.view.StoreView;
import com.talrarel.SignInView;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttActivity;

/**
 * The game activity: builds each scene by its SceneId.
 */
public class MainActivity extends OttActivity implements SceneId {

    /**
     * The first scene loads the saved game in its own LoadServer, so nothing is prepared here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public IOttScene getView(int id) {
        switch (id) {
            case STORE_FRUIT:
            case STORE_COLOUES:
            case STORE_LILING:
            case STORE_SULING:
            case STORE_GOLD:
                return new LoadView(new StoreView(id));
            case MAIN:
                return new LoadView(new MainView());
            case HELP:
                return new HelpView();
            case SIGNIN:
                return new LoadView(new SignInView());
            default:
                return null;
        }
    }

    /**
     * The sign-in scene comes first: its LoadServer loads the save and today's sign-in state.
     */
    @Override
    public int getDefaultId() {
        return SIGNIN;
    }
}
