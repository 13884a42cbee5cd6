// Stand-in for the class RxHttp's annotation processor generates (not served by Maven Central):
// a form-encoded request.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp<Param.Simple, RxHttpFormParam> {

    public RxHttpFormParam(Param.Simple param) {
        super(param);
    }
}
