// Stand-in for PermissionsDispatcher (permissions.dispatcher): a pending request that carries the
// call's arguments, so grant() can run the guarded method once the permission arrives.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
