/*
 * Stand-in server, Approve part: the endpoints of the app's Approve screens.
 */
package standin.handlers;

import standin.Router;

public class ApproveHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
