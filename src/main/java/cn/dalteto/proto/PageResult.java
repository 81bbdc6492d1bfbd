/*
 * Parses a page of app results, reading field 1 as the total count and each field 2 as one nested
 * AppInfo, appended in arrival order.
 */
package cn.dalteto.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "ApkList" answer of ProtocolHolder: Total 1, FyApk 2 (repeated Apk).
 */
public final class PageResult {
	private int total;
	private final List<AppInfo> apps = new ArrayList<AppInfo>();

	public static PageResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
		PageResult result = new PageResult();
		CodedInputStream input = CodedInputStream.newInstance(data);
		try {
			int tag;
			while ((tag = input.readTag()) != 0) {
				// Tag 8 is field 1 with the varint wire type; tag 18 is field 2, length-delimited.
				if (tag == 8) {
					result.total = input.readInt32();
				} else if (tag == 18) {
					result.apps.add(AppInfo.parseFrom(input.readBytes().toByteArray()));
				} else if (!input.skipField(tag)) {
					break;
				}
			}
		} catch (InvalidProtocolBufferException e) {
			throw e;
		} catch (IOException e) {
			// Other I/O errors are rethrown as parse errors that keep the original message.
			throw new InvalidProtocolBufferException(e.getMessage());
		}
		return result;
	}

	public int getTotal() {
		return total;
	}

	public List<AppInfo> getApps() {
		return apps;
	}
}
