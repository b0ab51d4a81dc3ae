package frame.ott.game;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

public abstract class Message {
    /// <summary>
    /// 静态的全局信息
    /// </summary>
    private static Message message;
    protected static Message getMessage() {return message;}
    /// <summary>
    /// 信息
    /// </summary>
    protected String mes;
    protected Message(String mes) {
        this.mes = mes;
    }
    /// <summary>
    /// 开始
    /// </summary>
    protected final void Start() {
        // This becomes the current view's message and replaces any earlier one. It needs the
        // activity and its view to exist already.
        OttView ottView = OttSystem.screenActivity.getView();
        ottView.message = this;
    }
    /// <summary>
    /// 游戏更新
    /// </summary>
    protected abstract void Update();
    /// <summary>
    /// 绘制
    /// </summary>
    protected abstract void paint(Graphics g);
}
