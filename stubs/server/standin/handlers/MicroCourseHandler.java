/*
 * Stand-in server, MicroCourse part: the endpoints of the app's MicroCourse screens.
 */
package standin.handlers;

import standin.Router;

public class MicroCourseHandler implements Router.Module {
    @Override
    public void register(Router router) {
    }
}
