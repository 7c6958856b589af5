// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.spginternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SpgActionCenter {

    private final static Logger log = LoggerFactory.getLogger(SpgActionCenter.class);

    private final Map<String, SpgInternalSignal> signals = new ConcurrentHashMap<>();

    public void load(SpgInternalSignal signal) {
        signals.put(signal.name(), signal);
        log.info("SPG loaded: " + signal.name());
    }
}
