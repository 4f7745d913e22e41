package com.neeve.ods;

import com.neeve.pkt.PktPacket;

/**
 * Stand-in for the platform's factory that restores store objects from their serialized form.
 */
public interface IStoreObjectFactory {
    short getOfid();

    IStoreObject create(short type, com.eaio.uuid.UUID id, IStoreObject.EncodingType encodingType, PktPacket packet);
}
