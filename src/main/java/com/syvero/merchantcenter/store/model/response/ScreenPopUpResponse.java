package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** The screen to pop up on entry (PMS getappscreen): at most one of agreement, notice and advert is handled. */
public class ScreenPopUpResponse implements Serializable {
    public AgreementScreen agreementScreen;
    public NoticeScreen noticeScreen;
    public AdvertScreen advertScreen;

    public static class AgreementScreen implements Serializable {
        public String appScreenId;
        public String title;
        public String content;
    }

    public static class NoticeScreen implements Serializable {
        public String appScreenId;
        public String title;
        public String content;
    }

    public static class AdvertScreen implements Serializable {
        public String appScreenId;
    }
}
