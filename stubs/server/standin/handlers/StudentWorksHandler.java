/*
 * Stand-in server, StudentWorks part: the endpoints of the app's StudentWorks screens.
 */
package standin.handlers;

import standin.Router;

public class StudentWorksHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
