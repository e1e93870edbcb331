/*
 * Stand-in server, Organization part: the endpoints of the app's Organization screens.
 */
package standin.handlers;

import standin.Router;

public class OrganizationHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
