// Stand-in for the class RxHttp's annotation processor generates (not served by Maven Central):
// a JSON-object request.
package rxhttp.wrapper.param;

public class RxHttpJsonParam extends RxHttp<Param.Simple, RxHttpJsonParam> {

    public RxHttpJsonParam(Param.Simple param) {
        super(param);
    }
}
