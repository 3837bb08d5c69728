package com.meltevia.integrate.bean;

/**
 * 广告位配置类. Passed through to the ads channel as is; the simulated channel reads nothing from
 * it.
 */
public class AdConfig {
}
