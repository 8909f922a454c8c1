package unnamed;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.Serializable;
import java.util.ArrayList;

/** A house's data on the qualification pages: its qualification (certificate). */
public class HousePostData extends BaseHouseInfo {

    public QualificationVo houseQualificationVo;

    /** The house's certificate: its kind (QualificationType), address, expiry and pictures. */
    public static class QualificationVo implements Serializable {
        public int qualificationType;
        public String qualificationAddress;
        /** The city part of the address, shown before the address input. */
        public String cityAddress;
        public String expirationDate;
        public ArrayList<HouseQImage> qualificationPictures;
        /** Titles, explanations and sample pictures per certificate kind. */
        public ArrayList<QualificationConfig> configList;
    }
}
