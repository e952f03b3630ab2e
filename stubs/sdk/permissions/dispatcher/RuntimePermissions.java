// Stand-in for PermissionsDispatcher (permissions.dispatcher): marks a class whose permission
// handling lives in a checked-in <Class>PermissionsDispatcher companion.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
