package ctrip.business.pic.edit;

/** The text and colour of a text sticker on the picture being edited. */
public class CTImageEditText {
    private String text;
    private int color;

    public CTImageEditText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** True when the sticker holds no visible text. */
    public boolean isEmpty() {
        return text == null || text.trim().length() == 0;
    }
}
