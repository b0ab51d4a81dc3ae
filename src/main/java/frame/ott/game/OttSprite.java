package frame.ott.game;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class OttSprite extends GameObject {
    private Image img;
  /**
   * The sprite is placed at the origin with z 0.
   */
  public OttSprite(String file) {
    this(file, 0, 0, 0);
  }
    /// <summary>
    /// 初始化 Sprite 类的新实例
    /// </summary>
    public OttSprite(String file, int x, int y) {
      this(file, x, y, 0);
    }
    /// <summary>
    /// 初始化 Sprite 类的新实例
    /// </summary>
    /// <param name="file">图片文件名</param>
    public OttSprite(String file, int x, int y, int z) {
      this(Image.createImage(file), x, y, z);
    }
    /// <summary>
    /// 初始化 Sprite 类的新实例
    /// </summary>
    /// <param name="img">图片</param>
    public OttSprite(Image img, int x, int y, int z) {
      // z sets this sprite's draw order within its view: higher z is painted later, on top.
      super(x, y, z);
      this.img = img;
    }
    /// <summary>
    /// 绘制
    /// </summary>
    /// <param name="g">绘图对象</param>
    @Override
    public void paint(Graphics g) {
      // 20: 左上角对齐
      g.drawImage(img,this.getX(), this.getY(), 20);
    }
    /// <summary>
    /// 游戏更新
    /// </summary>
    @Override
    public void Update() {
    }
}
