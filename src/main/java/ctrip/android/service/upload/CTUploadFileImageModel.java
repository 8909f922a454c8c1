package ctrip.android.service.upload;

/** An image to upload: the file name it is saved and sent under, and the channel (upload folder) it goes to. */
public class CTUploadFileImageModel {
    public String filename;
    public String channel;
}
