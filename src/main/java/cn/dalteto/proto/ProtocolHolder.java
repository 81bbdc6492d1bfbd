package cn.dalteto.proto;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.eg;

public final class ProtocolHolder {
	static cx actionDescriptor;
	static eg actionAccessor;
	static cx apkDescriptor;
	static eg apkAccessor;
	static cx apkListDescriptor;
	static eg apkListAccessor;
	static cx folderDescriptor;
	static eg folderAccessor;
	static cx widgetTotalDescriptor;
	static eg widgetTotalAccessor;
	static di schema;

	static {
		String[] descriptorData = { "", "" };
		SchemaInitializer assigner = new SchemaInitializer();
		di.a(descriptorData, new di[0], assigner);
	}

	public static di getSchema() {
		return schema;
	}
}
