package unnamed;

import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.Serializable;
import java.util.List;

/** What the qualification page explains for one certificate kind: title, explanations and sample pictures. */
public class QualificationConfig implements Serializable {
    /** The certificate kind (QualificationType). */
    public int type;
    public String title;
    public List<String> introduce;
    public List<HouseQImage> samplePictures;
}
