/*
 * Registers this module with the shared action center when Spring builds the configuration,
 * passing a fixed name, the creation time and a function map.
 */
package com.mk.spg.entityapis.config;

import com.mk.spg.commonutils.spginternal.SpgActionCenter;
import com.mk.spg.commonutils.spginternal.SpgInternalSignal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Configuration;

@Configuration
public class SpgEntityApisConfig {

    public static final String SPG_NAME = "SPG-EntityApis";

    protected final SpgInternalSignal signal;

    protected final SpgActionCenter actionCenter;

    public SpgEntityApisConfig(SpgActionCenter actionCenter) {
        this.actionCenter = actionCenter;
        // Nothing is ever put into this map, so the signal is created with no functions.
        Map<String, String> functions = new HashMap<>(0);

        // 1 实例化一个spg对象，如果需要功能，需要填写functions
        this.signal = new SpgInternalSignal(SPG_NAME, new Date(), functions);

        // 2 加载实例化的spg对象
        actionCenter.load(signal);
    }
}
