/*
 * Stand-in server, OfficeWork part: the endpoints of the app's OfficeWork screens.
 */
package standin.handlers;

import standin.Router;

public class OfficeWorkHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
