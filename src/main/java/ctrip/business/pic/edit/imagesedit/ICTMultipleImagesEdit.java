package ctrip.business.pic.edit.imagesedit;

import java.util.Map;

import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;

/** What the multi-image editor screen offers its tools: the edit config and the base of its log data. */
public interface ICTMultipleImagesEdit {

    CTMultipleImagesEditConfig getImagesEditConfig();

    Map<String, Object> getBaseLogMap();
}
