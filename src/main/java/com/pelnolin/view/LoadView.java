/*
 * Loading screen that shows a random tip and a progress bar while another scene loads on a
 * background thread, then switches to that scene. End starts the thread, which calls the target's
 * LoadServer with the shared ProgressBar. Update eases the drawn value toward the bar's reported
 * progress and calls LoadScene once the bar reports done.
 */
package com.pelnolin.view;

import com.tool.Toolkit;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class LoadView extends IOttScene implements Runnable, IKey {

    private IOttScene scene;
    private String[] tips = {"装修店铺不但能提高店铺星级，还让店铺看起来更漂亮呢。",
            "货架等级越高，每次卖出的物品越多哦。",
            "使用大亨卡迎客可以快速获得金币口碑等。",
            "口碑值不但可以解锁新物品，也是解锁店铺的重要物品呢。",
            "只有满足了客人的购物需求才能获得口碑值哦。"};
    private String tip;
    private int progress;
    private ProgressBar progressBar;

    public LoadView(IOttScene scene) {
        this.scene = scene;
        // The tip is chosen once, at construction, so it stays the same for the whole load.
        tip = tips[Toolkit.getRandomUnsignedInt(tips.length)];
    }

    @Override
    public void LoadLocal() {
        add(new OttSprite("assets/loading/bg.png", 0, 0, 0));
        add(new OttSprite("assets/loading/logo.png", 452, 27, 0));
        add(new OttSprite("assets/loading/bar_gray.png", 259, 548, 0));
        progressBar = new ProgressBar("assets/loading/bar_yellow.png");
    }

    @Override
    public void End() {
        new Thread(this).start();
    }

    @Override
    public void Update() {
        if (progress < progressBar.getProgrees()) {
            // The shown value rises by at most one per Update, so a sudden jump in reported
            // progress is spread over several frames.
            progress++;
        }
        if (progressBar.IsDone()) {
            LoadScene(scene);
        }
    }

    @Override
    public void paint(Graphics g) {
        progressBar.paint(g, 259, 548, progress);
        g.setFont(30);
        g.setColor(0, 0, 0);
        g.getPaint().setFakeBoldText(true);
        g.drawString(tip, 640, 620, 17);
    }

    @Override
    public void run() {
        scene.LoadServer(progressBar);
    }
}
