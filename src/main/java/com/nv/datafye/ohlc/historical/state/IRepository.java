/*
 * Declares the model's root container node, which reaches the symbol map and the day-gain
 * container through its two getters.
 */
package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.rog.IRogContainerNode;

@AdmGenerated(
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public interface IRepository extends IRogContainerNode {

    Symbols getSymbols();

    DayGains getDayGains();
}
