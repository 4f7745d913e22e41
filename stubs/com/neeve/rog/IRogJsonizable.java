package com.neeve.rog;

/**
 * Stand-in for the platform's interface of an object that writes itself as JSON.
 */
public interface IRogJsonizable {
    String toJsonString(boolean includeMetadata, String metadataObjectName, String payloadObjectName);

    String toJsonString();
}
