package com.syvero.publishhouse.model;

/**
 * The merchant house API calls. NetAgentBuilder.setApiEnum takes the constant's name as the API
 * path segment, so each name is spelled as the server's path; posted as an event it tells a screen
 * which data changed.
 */
public enum EnumMerchantRequestType {
    checkfirsthouse,
    get,
    judgectripchannel,
    nameisunique,
    obtainLanvoNixToken,
    queryHouseShareInfo,
    querySuggestPlace,
    querycommitted,
    queryhousedescription,
    queryhousefacility,
    queryhouseimages,
    queryhouseview,
    querypageparamfull,
    queryqualification,
    queryuncommitted,
    saveImage,
    saveNameAndCertificateNumber,
    saveToast,
    savehousedescription,
    savehousefacility,
    savehouseposition,
    submitPictureUrls,
    updateImage,
    updatehousecharacteristic,
    updatehousedescription,
    updatehousefacility,
    updatehouseimages,
    updatehouseposition,
    updatehousetran,
    updatequalification,
    upload,
    checkDuplicates
}
