// Stand-in for PermissionsDispatcher (permissions.dispatcher): a pending permission request handed
// to a rationale; proceed() asks the system, cancel() gives up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
