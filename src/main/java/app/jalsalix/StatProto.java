package app.jalsalix;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.eg;

public final class StatProto {
  static cx statDescriptor;
  static eg internal_static_Stat_fieldAccessorTable;
  static cx astatDescriptor;
  static eg internal_static_Astat_fieldAccessorTable;
  static cx headerDescriptor;
  static eg internal_static_Header_fieldAccessorTable;
  static di fileDescriptor;
  static {
    String[] descriptorData = {
      ""
    };
    DescriptorAssigner assigner = new DescriptorAssigner();
    di.a(descriptorData,
        new di[] { }, assigner);
  }
  public static di getDescriptor() { return fileDescriptor; }
}
