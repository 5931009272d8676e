/*
 * Small working replacement of the J2ME-style record store that SmsSDK uses. Stores live in
 * memory for the life of the process; records are numbered from 1.
 */
package android.api.rms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordStore {
	private static final Map<String, RecordStore> stores = new HashMap<String, RecordStore>();

	private final List<byte[]> records = new ArrayList<byte[]>();

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary) {
		RecordStore rs = stores.get(name);
		if (rs == null) {
			if (!createIfNecessary) {
				// Missing stores and bad record ids throw IllegalArgumentException here, where
				// J2ME's RecordStore throws the checked RecordStoreNotFoundException and
				// InvalidRecordIDException.
				throw new IllegalArgumentException("no record store " + name);
			}
			rs = new RecordStore();
			stores.put(name, rs);
		}
		return rs;
	}

	public synchronized int getNumRecords() {
		return records.size();
	}

	public synchronized byte[] getRecord(int id) {
		byte[] data = record(id);
		return Arrays.copyOf(data, data.length);
	}

	public synchronized void setRecord(int id, byte[] data, int offset, int length) {
		record(id);
		records.set(id - 1, Arrays.copyOfRange(data, offset, offset + length));
	}

	public synchronized int addRecord(byte[] data, int offset, int length) {
		records.add(Arrays.copyOfRange(data, offset, offset + length));
		return records.size();
	}

	public void closeRecordStore() {
	}

	private byte[] record(int id) {
		if (id < 1 || id > records.size()) {
			throw new IllegalArgumentException("no record " + id);
		}
		return records.get(id - 1);
	}
}
