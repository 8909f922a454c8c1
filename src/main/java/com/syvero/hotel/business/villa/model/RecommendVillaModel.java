package com.syvero.hotel.business.villa.model;

/** A recommended villa unit under another name: see {@link SimilarVillaModel}. */
public class RecommendVillaModel extends SimilarVillaModel {
}
