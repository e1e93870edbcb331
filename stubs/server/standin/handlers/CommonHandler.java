/*
 * Stand-in server, Common part: the endpoints of the app's Common screens.
 */
package standin.handlers;

import standin.Router;

public class CommonHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
