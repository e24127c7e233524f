/*
 * Mutable record for one received result, with public fields and no methods, so callers set and
 * read the fields directly.
 */
package com.syteria.guard.posguardservice.bean;

public class ReceivedDataBean {
    public long begin;
    public long end;
    public String deviceId;

    public int type;
    public String traceId;

    public int level;
    public float score;
    public String riskPicUrl;

    public boolean isFinal;
}
