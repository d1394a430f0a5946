precision mediump float;
uniform sampler2D sTexture;
uniform int uUseTexture;
varying vec4 vColor;
varying vec2 vTexCoord;

void main() {
    if (uUseTexture == 1) {
        gl_FragColor = texture2D(sTexture, vTexCoord);
    } else {
        gl_FragColor = vColor;
    }
}
