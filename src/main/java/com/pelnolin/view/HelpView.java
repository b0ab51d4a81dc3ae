/*
 * Help screen that pages through four content images with the left and right keys and returns to
 * the main scene on back. LoadLocal must run before paint, since paint reads the images it loads.
 * setPage keeps page and the shown image in step. paint draws the current page, a row of page
 * markers and arrows that show whether more pages lie on either side.
 */
package com.pelnolin.view;

import com.pelnolin.info.SceneId;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class HelpView extends IOttScene implements IKey {

    private Image   pageImg;
    private Image[] images;
    private int     page;
    private Image   arrow;
    private Image[] img_pages;

    @Override
    public void LoadLocal() {
        add(new OttSprite("assets/help/bg.png", 0, 0, 0));
        arrow = Image.createImage("assets/help/arrow.png");
        images = new Image[4];
        images[0] = Image.createImage("assets/help/content/01.png");
        images[1] = Image.createImage("assets/help/content/02.png");
        images[2] = Image.createImage("assets/help/content/03.png");
        images[3] = Image.createImage("assets/help/content/04.png");
        img_pages = new Image[2];
        img_pages[0] = Image.createImage("assets/help/page/1.png");
        img_pages[1] = Image.createImage("assets/help/page/2.png");
        pageImg = images[0];
    }

    @Override
    public void KeyDown(int KeyValue) {
        switch (KeyValue) {
            case KEY_LEFT:
                // Left and right clamp at 0 and 3, so a press past either end keeps the current
                // page; 3 matches the last index of images.
                setPage(Math.max(0, page - 1));
                break;
            case KEY_RIGHT:
                setPage(Math.min(3, page + 1));
                break;
            case KEY_BACK:
                LoadScene(SceneId.MAIN);
                break;
        }
    }

    private void setPage(int i) {
        page = i;
        pageImg = images[page];
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(pageImg, 206, 164, 20);
        // Every slot first gets the img_pages[1] marker, then img_pages[0] is drawn over the
        // current slot; with page 2 that overlay sits at x = 645.
        for (int i = images.length - 1; i >= 0; i--) {
            g.drawImage(img_pages[1], 585 + i * 30, 630
                    , 20);
        }
        g.drawImage(img_pages[0], 585 + page * 30, 630, 20);
        if (page != 0) {
            g.drawImage(arrow, 87, 283, 20);
        }
        if (page != images.length - 1) {
            g.drawRegion(arrow, 0, 0, arrow.getWidth(), arrow.getHeight()
                    , 2, 1118, 283, 20);
        }
    }
}
