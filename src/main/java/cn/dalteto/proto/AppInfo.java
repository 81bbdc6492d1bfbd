/*
 * Reads one app entry from protobuf bytes and keeps only the name, package, download URL and icon
 * URL; any field that is absent keeps the empty string.
 */
package cn.dalteto.proto;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * The "Apk" message of ProtocolHolder: Name 1, Packages 2, VersionName 3, VersionNum 4, Folder 5,
 * 6, DownUrl 7, IconUrl 8, Size 9; the fields read here are kept.
 */
public final class AppInfo {
	private String name = "";
	private String packageName = "";
	private String downloadUrl = "";
	private String iconUrl = "";

	static AppInfo parseFrom(byte[] data) throws IOException {
		AppInfo info = new AppInfo();
		CodedInputStream input = CodedInputStream.newInstance(data);
		int tag;
		// readTag gives 0 at the end of the data. A tag is the field number times 8 plus wire type
		// 2 (length-delimited), so 10 is field 1, 18 is field 2, 58 is field 7 and 66 is field 8.
		while ((tag = input.readTag()) != 0) {
			switch (tag) {
			case 10:
				info.name = input.readBytes().toStringUtf8();
				break;
			case 18:
				info.packageName = input.readBytes().toStringUtf8();
				break;
			case 58:
				info.downloadUrl = input.readBytes().toStringUtf8();
				break;
			case 66:
				info.iconUrl = input.readBytes().toStringUtf8();
				break;
			default:
				// skipField returns false on an end-group tag, and the fields read so far are
				// returned.
				if (!input.skipField(tag)) {
					return info;
				}
			}
		}
		return info;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
