/*
 * Stand-in server, Mine part: the endpoints of the app's Mine screens.
 */
package standin.handlers;

import standin.Router;

public class MineHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
