package app.jalsalix;

import com.a.a.dt;
import com.a.a.et;
import com.a.a.fj;
import com.a.a.k;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class StatMessageParser implements fj {
  @Override
  public Object a(k input, dt extensionRegistry) throws et {
    try {
      Constructor<StatMessage> c = StatMessage.class.getDeclaredConstructor(k.class, dt.class);
      c.setAccessible(true);
      return c.newInstance(input, extensionRegistry);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof et) throw (et) e.getCause();
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new et(e.getMessage());
    }
  }
}
