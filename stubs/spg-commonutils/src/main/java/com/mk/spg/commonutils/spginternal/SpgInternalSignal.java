// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.spginternal;

import java.util.Date;
import java.util.Map;

public record SpgInternalSignal(String name, Date date, Map<String, String> functions) {
}
