/*
 * Describes one OHLC record as a graph node that can sit in a queue. Each of its seven fields
 * (timestamp, open, high, low, close, volume and count) has a setter, a getter, and clear and has
 * methods for resetting the field and checking it.
 */
package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.rog.IRogNode;
import com.neeve.rog.IRogQueueElement;
import com.nv.datafye.roe.IOHLCFields;

@AdmGenerated(
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public interface IHistoricalOHLC extends IRogNode, IOHLCFields, IRogQueueElement {

    /**
     * Timestamp, volume and count are long, while the four price fields are double.
     */
    void setTimestamp(long timestamp);

    long getTimestamp();

    void clearTimestamp();

    boolean hasTimestamp();

    void setOpen(double open);

    double getOpen();

    void clearOpen();

    boolean hasOpen();

    void setHigh(double high);

    double getHigh();

    void clearHigh();

    boolean hasHigh();

    void setLow(double low);

    double getLow();

    void clearLow();

    boolean hasLow();

    void setClose(double close);

    double getClose();

    void clearClose();

    boolean hasClose();

    void setVolume(long volume);

    long getVolume();

    void clearVolume();

    boolean hasVolume();

    void setCount(long count);

    long getCount();

    void clearCount();

    boolean hasCount();
}
