// Stand-in for the class RxHttp's annotation processor generates (not served by Maven Central):
// a JSON-array request.
package rxhttp.wrapper.param;

public class RxHttpJsonArrayParam extends RxHttp<Param.Simple, RxHttpJsonArrayParam> {

    public RxHttpJsonArrayParam(Param.Simple param) {
        super(param);
    }
}
