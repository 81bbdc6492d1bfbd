package cn.dalteto.proto;

import com.a.a.et;
import com.a.a.k;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "ApkList" answer of ProtocolHolder: Total 1, FyApk 2 (repeated Apk).
 */
public final class PageResult {
	private int total;
	private final List<AppInfo> apps = new ArrayList<AppInfo>();

	public static PageResult parseFrom(byte[] data) throws et {
		PageResult result = new PageResult();
		k input = k.a(data);
		try {
			int tag;
			while ((tag = input.a()) != 0) {
				if (tag == 8) {
					result.total = input.g();
				} else if (tag == 18) {
					result.apps.add(AppInfo.parseFrom(input.l().d()));
				} else if (!input.b(tag)) {
					break;
				}
			}
		} catch (et e) {
			throw e;
		} catch (IOException e) {
			throw new et(e.getMessage());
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
