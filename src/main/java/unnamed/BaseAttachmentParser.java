package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/** Base of the parsers the IM registers to turn a custom message's JSON back into its attachment. */
public abstract class BaseAttachmentParser implements MsgAttachmentParser {
}
