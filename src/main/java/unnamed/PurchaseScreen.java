package unnamed;

/**
 * The game's SMS purchase: the price text, then the confirm box (CloseButton) whose OK
 * sends the billing SMS built by SystemInfo; only a paid answer grants the reward.
 */
public class PurchaseScreen extends MessageBox {
    private byte productId;

    public PurchaseScreen(byte productId) {
        super("本服务需发送一条计费短信，是否购买？", (byte) 1);
        this.productId = productId;
    }

    protected void onConfirm() {
        GameMidlet.getCurrentScreen().showDialog(new CloseButton(this, "确认发送短信？", (byte) 1));
    }

    final void sendSms() {
        String[] sms = new BlankCaption(this.productId).getNames();
        close();
        if (SmsBilling.send(sms[0], sms[1])) {
            grantReward(this.productId);
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("购买成功", (byte) 0));
        } else {
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("购买失败", (byte) 0));
        }
    }

    public void grantReward(int amount) {
    }
}
