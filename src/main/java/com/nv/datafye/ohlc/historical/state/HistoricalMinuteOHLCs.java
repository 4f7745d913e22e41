/*
 * A queue of HistoricalOHLC elements built on the platform's RogQueue, with packet and JSON
 * serialization on top of the inherited queue operations. serialize and serializeTo both encode
 * through serializeForStoreCommit, and deserialize loads a packet's state into this instance.
 * toJsonString creates a new Jackson mapper on each call and can wrap the payload together with
 * the queue's metadata. create() delegates to StateFactory, and the constructor reports each
 * allocation to MemoryStats.
 */
package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;

@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)")
@AdmFactoryInfo(factoryClass = com.nv.datafye.ohlc.historical.state.StateFactory.class, vfid = -500, ofid = -500, typeId = StateFactory.ID_HistoricalMinuteOHLCs)
public final class HistoricalMinuteOHLCs extends com.neeve.rog.impl.RogQueue<com.nv.datafye.ohlc.historical.state.HistoricalOHLC>
		implements
			IHistoricalMinuteOHLCs,
			com.neeve.rog.IRogJsonizable {
	
	private static final com.neeve.memory.MemoryStats _memstats = com.neeve.memory.MemoryStats.getInstance();
	
	/**
	 * {@inheritDoc}
	 */
	public final com.neeve.ods.IStoreObject.EncodingType getContentEncodingType() {
		return com.neeve.ods.IStoreObject.EncodingType.Quark;
	}
	/**
	 * {@inheritDoc}
	 */
	public final com.neeve.pkt.PktPacket serialize() {
		// Hands back the commit packet itself; serializeTo instead copies its body out and
		// disposes it.
		return serializeForStoreCommit();
	}
	/**
	 * {@inheritDoc}
	 */
	public final int serializeTo(com.neeve.pkt.PktPacket pkt) {
		// Copies the encoded body into pkt and returns its byte length; the temporary packet is
		// disposed in finally even when the copy throws.
		final com.neeve.pkt.PktPacket packet = serializeForStoreCommit();
		try {
			packet.getBody().sync();
			pkt.getBody().putFrom(packet.getBody());
			return packet.getBody().getBuffer().getLength();
		} finally {
			packet.dispose();
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final com.nv.datafye.ohlc.historical.state.HistoricalMinuteOHLCs deserialize(com.neeve.pkt.PktPacket pkt) {
		// Returns this so the call can be chained.
		deserializeFromStoreReplicationOrInit(pkt);
		return this;
	}
	/**
	 * Serializes this queue to JSON, optionally wrapped together with its metadata.
	 * Checked exceptions are rethrown wrapped in a RuntimeException.
	 */
	public final java.lang.String toJsonString(boolean includeMetadata, java.lang.String customMetadataObjectName, java.lang.String customPayloadObjectName
	) {
		final com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		// Output is compact unless nv.indent.json is true, and the flag also decides the
		// separators in the metadata wrapper.
		boolean indent = com.neeve.config.Config.getValue("nv.indent.json", false);
		// All auto-detection is switched off, so only annotated properties are written, and an
		// object with none of them becomes {} instead of failing.
		mapper.configure(com.fasterxml.jackson.databind.MapperFeature.USE_ANNOTATIONS, true)
			.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_GETTERS, false)
			.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_IS_GETTERS, false)
			.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_FIELDS, false)
			.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_SETTERS, false)
			.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_CREATORS, false)
			.configure(com.fasterxml.jackson.databind.MapperFeature.USE_GETTERS_AS_SETTERS, true)
			.configure(com.fasterxml.jackson.databind.SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
			.configure(com.fasterxml.jackson.databind.SerializationFeature.INDENT_OUTPUT, indent);
		// Timestamps use this pattern in GMT; for example, new Date(0) is written as
		// 19700101-00:00:00.000.
		java.text.DateFormat df = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		df.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		mapper.setDateFormat(df);
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		try {
			// With includeMetadata true, null names and indent off, the result is {"metadata":M,
			// "data": P}, where M comes from metadataToJsonString() and P is the queue's JSON; the
			// closing brace comes after P.
			if (includeMetadata) {
				StringBuffer sb = new StringBuffer();
				sb.append("{\"").append(customMetadataObjectName != null ? customMetadataObjectName : "metadata").append("\":");
				sb.append(metadataToJsonString()).append(",");
				sb.append(indent ? "\n" : " ");
				sb.append("\"").append(customPayloadObjectName != null ? customPayloadObjectName : "data").append("\":");
				sb.append(indent ? "\n" : " ");
				baos.write(sb.toString().getBytes("utf-8"));
			}
			mapper.writeValue(baos, this);
			if (includeMetadata) {
				baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
			}
			return new String(baos.toByteArray(), "utf-8");
		} catch (Exception e) {
			// Runtime exceptions pass through unchanged; checked ones, such as an IOException from
			// a write, are wrapped.
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			throw new RuntimeException(e);	
		}
	}
	
	/**
	 * Serializes this queue to JSON without metadata.
	 */
	public final java.lang.String toJsonString() {
		return toJsonString(false, null, null);
	}
	@Override
	public final String toString() {
		// Appends an empty brace pair to the base description; the elements themselves are not
		// listed.
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		builder.append(super.toString());
		builder.append(" {");
		builder.append("}");
		return builder.toString();
	}
	HistoricalMinuteOHLCs(com.eaio.uuid.UUID id) {
		super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalMinuteOHLCs, id, true);
		_memstats.onEntityAllocated(HistoricalMinuteOHLCs.class, com.neeve.memory.MemoryStats.EntityType.Collection, false);
	}
	public static HistoricalMinuteOHLCs create() {
		return com.nv.datafye.ohlc.historical.state.StateFactory.createHistoricalMinuteOHLCs();
	}
}
