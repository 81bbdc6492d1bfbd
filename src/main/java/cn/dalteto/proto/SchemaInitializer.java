/*
 * Callback run while ProtocolHolder's schema is being built: it stores the finished file
 * descriptor, then binds message types 0 to 4 to the apk, folder, widget total, apk list and
 * action slots. Each slot gets an accessor table whose names follow that message's field order.
 */
package cn.dalteto.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class SchemaInitializer
		implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

	@Override
	public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor schema) {
		// Must come first, because every following line reads the schema back through getSchema.
		ProtocolHolder.schema = schema;
		ProtocolHolder.apkDescriptor = ProtocolHolder
				.getSchema().getMessageTypes().get(0);
		ProtocolHolder.apkAccessor = new GeneratedMessage.FieldAccessorTable(
				ProtocolHolder.apkDescriptor,
				new String[] { "Name", "Packages", "VersionName",
						"VersionNum", "Folder", "", "DownUrl",
						"IconUrl", "Size" });
		ProtocolHolder.folderDescriptor = ProtocolHolder
				.getSchema().getMessageTypes().get(1);
		ProtocolHolder.folderAccessor = new GeneratedMessage.FieldAccessorTable(
				ProtocolHolder.folderDescriptor, new String[] { "",
				"Name" });
		ProtocolHolder.widgetTotalDescriptor = ProtocolHolder
				.getSchema().getMessageTypes().get(2);
		ProtocolHolder.widgetTotalAccessor = new GeneratedMessage.FieldAccessorTable(
				ProtocolHolder.widgetTotalDescriptor, new String[] {
				"Total", "FyWidgetFolder" });
		ProtocolHolder.apkListDescriptor = ProtocolHolder
				.getSchema().getMessageTypes().get(3);
		ProtocolHolder.apkListAccessor = new GeneratedMessage.FieldAccessorTable(
				ProtocolHolder.apkListDescriptor, new String[] {
				"Total", "FyApk" });
		ProtocolHolder.actionDescriptor = ProtocolHolder
				.getSchema().getMessageTypes().get(4);
		ProtocolHolder.actionAccessor = new GeneratedMessage.FieldAccessorTable(
				ProtocolHolder.actionDescriptor, new String[] {
				"Action", "Args", "Page", "FyWidgetApks" });
		// Returning null signals that no extension registry needs to be filled for this schema.
		return null;
	}
}
