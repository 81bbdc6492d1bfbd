package cn.dalteto.proto;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.dj;
import com.a.a.dq;
import com.a.a.eg;

final class SchemaInitializer
		implements dj {

	@Override
	public dq a(final di schema) {
		ProtocolHolder.schema = schema;
		ProtocolHolder.apkDescriptor = (cx) ProtocolHolder
				.getSchema().d().get(0);
		ProtocolHolder.apkAccessor = new eg(
				ProtocolHolder.apkDescriptor,
				new String[] { "Name", "Packages", "VersionName",
						"VersionNum", "Folder", "", "DownUrl",
						"IconUrl", "Size" });
		ProtocolHolder.folderDescriptor = (cx) ProtocolHolder
				.getSchema().d().get(1);
		ProtocolHolder.folderAccessor = new eg(
				ProtocolHolder.folderDescriptor, new String[] { "",
				"Name" });
		ProtocolHolder.widgetTotalDescriptor = (cx) ProtocolHolder
				.getSchema().d().get(2);
		ProtocolHolder.widgetTotalAccessor = new eg(
				ProtocolHolder.widgetTotalDescriptor, new String[] {
				"Total", "FyWidgetFolder" });
		ProtocolHolder.apkListDescriptor = (cx) ProtocolHolder
				.getSchema().d().get(3);
		ProtocolHolder.apkListAccessor = new eg(
				ProtocolHolder.apkListDescriptor, new String[] {
				"Total", "FyApk" });
		ProtocolHolder.actionDescriptor = (cx) ProtocolHolder
				.getSchema().d().get(4);
		ProtocolHolder.actionAccessor = new eg(
				ProtocolHolder.actionDescriptor, new String[] {
				"Action", "Args", "Page", "FyWidgetApks" });
		return null;
	}
}
