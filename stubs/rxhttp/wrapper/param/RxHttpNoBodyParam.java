// Stand-in for the class RxHttp's annotation processor generates (not served by Maven Central):
// a request without a body (query parameters).
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<Param.Simple, RxHttpNoBodyParam> {

    public RxHttpNoBodyParam(Param.Simple param) {
        super(param);
    }
}
