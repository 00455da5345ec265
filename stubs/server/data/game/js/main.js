// Test game of the local server: asks the app to start and shows the params it gets back.
var game = {
  lang: "",
  pay: function (amount) {
    jsbind.pei(JSON.stringify({order_id: "T" + Date.now(), amount: amount, roleId: "r1", roleName: "Hero",
      serverName: "s1", roleLevel: "1", product_name: "Gems"}));
  }
};
function startGame(b64) {
  var p = JSON.parse(atob(b64));
  game.lang = p.language;
  document.getElementById("info").textContent = "version " + p.version + ", language " + p.language;
  jsbind.changeView();
}
window.onload = function () { if (window.jsbind) jsbind.startGame(); };
