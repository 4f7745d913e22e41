package com.neeve.aep;

import com.neeve.ods.IStoreObject;
import com.neeve.sma.MessageView;

/**
 * Stand-in for the platform's interface through which an application creates its state.
 */
public interface IAepApplicationStateFactory {
    IStoreObject createState(MessageView view);
}
