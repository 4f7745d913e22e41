/*
 * Types the symbol container as a string-keyed map of Symbol entries through IRogStringMap, with
 * no members of its own.
 */
package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.rog.IRogStringMap;

@AdmGenerated(
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public interface ISymbols extends IRogStringMap<Symbol> {
}
