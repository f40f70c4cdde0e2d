package unnamed;

final class CloseButton extends MessageBox {
    private final PurchaseScreen owner;
    
    CloseButton(PurchaseScreen s, String text, byte style) {
        super(text, (byte)0x1);
        owner = s;
    }
    
    /**
     * On confirm, the box closes itself first, then asks the owning purchase screen to send the
     * SMS.
     */
    public final void onConfirm() {
        close();
        owner.sendSms();
    }
}
