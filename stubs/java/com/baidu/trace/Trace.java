// Stand-in for the Baidu trace SDK: the service and the entity (tracked person) a trace records for.
package com.baidu.trace;

import android.content.Context;

public class Trace {
    private final int serviceId;
    private String entityName;
    private final int traceType;

    public Trace(Context context, int serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.traceType = traceType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
