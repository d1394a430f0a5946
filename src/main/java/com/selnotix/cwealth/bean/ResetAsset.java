/*
 * Result type that adds no fields to BaseResult.
 */
package com.selnotix.cwealth.bean;

/**
 * 重置资产
 */
public class ResetAsset extends BaseResult {

    private static final long serialVersionUID = -5189617749696276395L;

}
